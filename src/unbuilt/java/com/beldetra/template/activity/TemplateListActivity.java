/*
 * Lets the user pick a file, copies it into the app's save directory under its own file name,
 * unzips it there, then opens TemplateEditActivity with the text of the bundled data.json asset as
 * the "jsonString" extra. The picker launcher is registered in the constructor, and its callback
 * is handlePickResult. onCreate inflates the binding and routes both buttons to onClick, which
 * starts the picker only for btnPick. resolveInSaveDir keeps the copy inside the save directory,
 * and sneakyThrow lets I/O failures leave the callback unwrapped.
 */
package com.beldetra.template.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.beldetra.ninecutforinstagram.R;

import d8.Unit;

import e7.ActivityTemplateListBinding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import m7.BaseActivity;

import m8.CloseableKt;

import m8.TextStreamsKt;

import p8.Intrinsics;

import w8.Charsets;

import y7.ImageSaver;

import y7.IntentUtils;

import b8.Unzipper;

public final class TemplateListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned only in onCreate through setBinder; reading it earlier through getBinder throws.
     */
    public ActivityTemplateListBinding binder;
    /**
     * Registered in the constructor because androidx requires result launchers to be registered
     * before the activity is started.
     */
    private ActivityResultLauncher pickLauncher;
    /**
     * Set to the save directory plus "/demo_template" once a picked archive has been unzipped.
     */
    private String demoTemplatePath = "";

    /**
     * Does nothing unless the picker returned RESULT_OK (-1) with a data intent; any failure after
     * that is rethrown from the callback.
     */
    private static final void handlePickResult(TemplateListActivity templateListActivity, ActivityResult result) {
        try {
            int resultCode = result.getResultCode();
            if (resultCode == -1 && result.getData() != null) {
                Intent data = result.getData();
                p8.Intrinsics.checkNotNull(data);
                String dataAnim = String.valueOf(data.getData());
                Intent data2 = result.getData();
                p8.Intrinsics.checkNotNull(data2);
                String data3 = String.valueOf(data2.getData());
                Uri parse = Uri.parse(data3);
                d9.Logger.Companion.log("Activity result dataAnim => " + dataAnim + " -- " + parse);
                InputStream openInputStream = templateListActivity.getContentResolver().openInputStream(parse);
                Uri uri = parse;
                String fileName = IntentUtils.getFileName(uri, templateListActivity);
                // The destination is the picked file's display name resolved inside the save
                // directory, so the copy never lands elsewhere.
                String filePath = resolveInSaveDir(ImageSaver.Companion.getSaveDir(templateListActivity), fileName).getPath();
                d9.Logger.Companion.log("FILEPATH " + filePath + ' ' + fileName);
                Throwable inputError = null;
                try {
                    Throwable outputError = null;
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
                    try {
                        // Copies in 4096-byte chunks; read returns -1 at end of stream, and only
                        // the count actually read is written, since the last chunk is usually
                        // partial.
                        byte[] fileReader = new byte[4096];
                        while (true) {
                            Intrinsics.checkNotNull(openInputStream);
                            int read = openInputStream.read(fileReader);
                            int i = read;
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(fileReader, 0, i);
                        }
                        fileOutputStream.flush();
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable copyError) {
                        outputError = copyError;
                        throw copyError;
                    } finally {
                        // The output file is closed here whether the copy succeeded or failed,
                        // with any copy error handed along.
                        CloseableKt.closeFinally(fileOutputStream, outputError);
                    }
                } catch (Throwable streamError) {
                    inputError = streamError;
                    throw streamError;
                } finally {
                    // The picked stream is closed after the output, so both are released before
                    // unzipping starts.
                    CloseableKt.closeFinally(openInputStream, inputError);
                }
                String saveDir = ImageSaver.Companion.getSaveDir(templateListActivity);
                // Unzipping runs only after both streams are closed, so the archive on disk is
                // complete.
                new Unzipper().unzip(filePath, saveDir);
                templateListActivity.demoTemplatePath = saveDir + "/demo_template";
                // The JSON comes from the app's bundled assets, not from the unzipped archive.
                InputStream open = templateListActivity.getApplicationContext().getAssets().open("data.json");
                p8.Intrinsics.checkNotNullExpressionValue(open, "applicationContext.assets.open(\"data.json\")");
                Reader reader = new InputStreamReader(open, Charsets.UTF_8);
                // Wraps the reader in an 8192-character buffer unless it is already buffered.
                BufferedReader bufferedReader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader, 8192);
                Throwable readError = null;
                String jsonString;
                try {
                    jsonString = TextStreamsKt.readText(bufferedReader);
                } catch (Throwable error) {
                    readError = error;
                    throw error;
                } finally {
                    CloseableKt.closeFinally(bufferedReader, readError);
                }
                d9.Logger.Companion.log("DEMO jsonString pick " + jsonString);
                Intent intent = new Intent(templateListActivity, TemplateEditActivity.class);
                intent.putExtra("jsonString", jsonString);
                templateListActivity.openActivity(templateListActivity, intent);
            }
        } catch (Throwable undeclared) {
            // Rethrows the same throwable object, checked exceptions included, without wrapping
            // it.
            throw sneakyThrow(undeclared);
        }
    }

    public TemplateListActivity() {
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new c.d_2(),
                result -> handlePickResult(this, (ActivityResult) result));
        p8.Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul…}\n            }\n        }");
        pickLauncher = registerForActivityResult;
    }

    public final ActivityTemplateListBinding getBinder() {
        ActivityTemplateListBinding activityTemplateListBinding = binder;
        if (activityTemplateListBinding != null) {
            return activityTemplateListBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binder");
        return null;
    }

    public final void setBinder(ActivityTemplateListBinding activityTemplateListBinding) {
        Intrinsics.checkNotNullParameter(activityTemplateListBinding, "<set-?>");
        binder = activityTemplateListBinding;
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no button.
        Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.btnPick) {
            // Any other id falls through with no action.
            IntentUtils.launchPicker(this.pickLauncher);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and the listener wiring below, which read
        // it through getBinder.
        ActivityTemplateListBinding inflate = ActivityTemplateListBinding.inflate(getLayoutInflater());
        p8.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinder(inflate);
        setContentView(getBinder().getRoot());
        getBinder().btnDemo.setOnClickListener(this);
        getBinder().btnPick.setOnClickListener(this);
    }

    // Places the picked file's name directly inside the given directory.
    private static File resolveInSaveDir(String dir, String name) throws IOException {
        // Canonical forms resolve ".." and symbolic links, so the parent check below compares real
        // locations.
        File base = new File(dir).getCanonicalFile();
        // getName strips any directory part, so "a/b.zip" becomes "b.zip"; a null name becomes the
        // literal "null".
        File target = new File(base, new File(String.valueOf(name)).getName()).getCanonicalFile();
        // A name such as ".." survives getName but resolves to the directory above base, so its
        // parent differs and it is rejected.
        if (!base.equals(target.getParentFile())) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    // Rethrows checked exceptions without declaring them, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged; the return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
