/*
 * MultiCallback is one class that implements many callback and helper interfaces, and `type` picks
 * the behaviour where the methods differ: `createLoader` and `toString` branch on it. Most
 * interface methods are empty or fixed answers. The others cover profile-install logging, typeface
 * lookup, data sources built from asset file descriptors, semantics hit testing and a monotonic
 * clock. The static helpers stand alone: path parsing, protocol-name encoding, URI deletion, a
 * bitmap task awaited through a suspend handle, and a lock-free removal from a linked map held in
 * a shared StateCell.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Typeface;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class MultiCallback implements ProfileCallback, ScrollListener, ResultCallback, ProgressListener, ResultInput, Logger, OverlayBase, TimeSource, SizeListener, DataSource {
   /**
    * Shared static slot; nothing in this class reads or writes it.
    */
   public static MultiCallback instance;
   /**
    * Fixed at construction; values 17, 16 and 18 are tested in `createLoader` and `toString`.
    */
   public final int type;

   public MultiCallback(int type) {
      this.type = type;
   }

   public static boolean isDalvik() {
      return "Dalvik".equals(System.getProperty("java.vm.name"));
   }

   /**
    * Returns false only when the last path segment ends in ".class"; for example "a/b/Foo.class"
    * yields "Foo.class" and so false.
    */
   public static final boolean isNotClassFile(FsPath file) {
      FsPath root = ResourceRoots.ROOT;
      Bytes name = file.bytes;
      int separatorIndex = Bytes.lastIndexOf(name, PathSyntax.SLASH);
      if (separatorIndex == -1) {
          // Backslash is tried only when no forward slash exists, so a path containing both splits
          // at its last forward slash.
          separatorIndex = Bytes.lastIndexOf(file.bytes, PathSyntax.BACKSLASH);
      }
      if (separatorIndex != -1) {
         name = Bytes.substringDefault(name, separatorIndex + 1, 0, 2);
      }
      else if (file.driveLetter() != null && name.size() == 2) {
          name = Bytes.EMPTY;
      }
      return !Texts.endsWith(name.utf8(), ".class", true);
   }

   // Unlinks the key from its neighbours in the shared state, retrying until the compare-and-set succeeds.
   public static final void removeEntry(EntryKey failure) {
      StateCell stateCell = MultiDataSource.baseKeyToGroup;
      StateCell state;
      LinkedState baseKeyToGroup;
      LinkedState updated;
      do {
         state = MultiDataSource.baseKeyToGroup;
         baseKeyToGroup = (LinkedState) state.getValue();
         TrieMap keyToGroupAssociation = baseKeyToGroup.entries;
         Links groupAssociation = (Links) keyToGroupAssociation.get(failure);
         // A key that is not present leaves `updated` equal to the current state, so the loop ends
         // without any compareAndSet.
         if (groupAssociation == null) {
            updated = baseKeyToGroup;
         }
         else {
            Object previous = groupAssociation.previous;
            Object next = groupAssociation.next;
            MapNode node = keyToGroupAssociation.node;
            // A null key is removed under hash 0; a returned node that differs from the old one
            // means the entry was really removed.
            MapNode mapModification = node.remove(failure != null ? failure.hashCode() : 0, 0, failure);
            if (node != mapModification) {
               if (mapModification == null) {
                  keyToGroupAssociation = TrieMap.EMPTY;
               }
               else {
                  keyToGroupAssociation = new TrieMap(mapModification, keyToGroupAssociation.size - 1);
               }
            }
            Page sentinel = Page.SENTINEL;
            // The previous neighbour keeps its own previous link but now points forward to the
            // removed key's next.
            if (previous != sentinel) {
               Object o = keyToGroupAssociation.get(previous);
               // The getClass call throws a NullPointerException if the neighbour is missing from
               // the map.
               o.getClass();
               Links links = (Links) o;
               keyToGroupAssociation = keyToGroupAssociation.put(previous, new Links(links.previous, next));
            }
            if (next != sentinel) {
               Object o = keyToGroupAssociation.get(next);
               o.getClass();
               Links links = (Links) o;
               keyToGroupAssociation = keyToGroupAssociation.put(next, new Links(previous, links.next));
            }
            // If the removed key was the head, its next becomes the new first; if it was the tail,
            // `previous` stays as the new last, otherwise the old last is kept.
            Object first = previous != sentinel ? baseKeyToGroup.first : next;
            if (next != sentinel) {
               previous = baseKeyToGroup.last;
            }
            updated = new LinkedState(first, previous, keyToGroupAssociation);
         }
      }
      while (baseKeyToGroup != updated && !state.compareAndSet(baseKeyToGroup, updated));
   }

   /**
    * HTTP_1_0 entries are dropped and each remaining protocol is replaced by its text, keeping
    * order; a null list throws at the getClass call.
    */
   public static ArrayList toProtocolNames(List protocols) {
      protocols.getClass();
      ArrayList reasonableProtocols = new ArrayList<>();
      for (Object protocol : protocols) {
         if ((HttpProtocol) protocol != HttpProtocol.HTTP_1_0) {
         reasonableProtocols.add(protocol);
         }
      }
      ArrayList protocolNamesList = new ArrayList<>(CollectionHelpers.sizeOrDefault(reasonableProtocols, 10));
      Iterator protocolIterator = reasonableProtocols.iterator();
      while (protocolIterator.hasNext()) {
      protocolNamesList.add(((HttpProtocol) protocolIterator.next()).text);
      }
      return protocolNamesList;
   }

   public static byte[] encodeProtocols(List protocols) throws EOFException {
      protocols.getClass();
      DataBuffer sink = new DataBuffer();
      // Each name is written as one length byte followed by its UTF-8 text, so a two-character
      // name produces 2 then those two characters.
      for (Object name : toProtocolNames(protocols)) {
         String protocol = (String) name;
         sink.writeByte(protocol.length());
         sink.writeUtf8(protocol);
      }
      return sink.readByteArray(sink.size);
   }

      public static Typeface createTypeface(String familyName, TextWeight fontWeight, int fontStyle) {
           Typeface typeface;
           // Only the all-default request returns Typeface.DEFAULT directly; every other case goes
           // through the weight-and-italic factory.
           if (fontStyle == 0 && Checks.areEqual(fontWeight, TextWeight.NORMAL) && (familyName == null || familyName.length() == 0)) {
               typeface = Typeface.DEFAULT;
           } else {
               Typeface family;
               if (familyName == null) {
                   family = Typeface.DEFAULT;
               } else {
                   // A non-null family name, even an empty one, is resolved by name with style 0;
                   // weight and italic are applied in the next step.
                   family = Typeface.create(familyName, 0);
               }
               // fontStyle 1 means italic; any other value is treated as upright.
               typeface = Typeface.create(family, fontWeight.weight, fontStyle == 1);
           }
           return typeface;
       }

      public static Path createPath(float startX, float startY, float endX, float endY) {
           Path path = new Path();
           path.moveTo(startX, startY);
           path.lineTo(endX, endY);
           return path;
       }

   public static void deleteUris(AppContext context, ArrayList uris) {
      for (Object item : uris) {
         Uri uri = (Uri) item;
         // This null check sits outside the try, so a null element aborts the whole loop instead
         // of being skipped.
         uri.getClass();
         try {
            String scheme = uri.getScheme();
            if (scheme != null) {
               // 3143036 and 951530617 are the hash codes of "file" and "content"
               int hashCode = scheme.hashCode();
               if (hashCode != 3143036) {
                  if (hashCode == 951530617 && scheme.equals("content")) {
                     // Content URIs are deleted through the content resolver rather than the file
                     // system.
                     context.getContentResolver().delete(uri, null, null);
                     continue;
                  }
               }
               else if (scheme.equals("file")) {
                  String path = uri.getPath();
                  if (path != null) {
                     new File(path).delete();
                  }
                  continue;
               }
            }
            // A null or unrecognised scheme falls through to deleting the URI path as a local
            // file.
            String path = uri.getPath();
            if (path != null) {
               new File(path).delete();
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }
   }

   public static Object awaitBitmapTask(Bitmap bitmap, SuspendHandle continuation) {
      // The continuation is intercepted and wrapped as cancellable before the task starts, so the
      // callback can resume it on completion.
      CancellableResult result = new CancellableResult(1, Continuations.intercepted(continuation));
      result.initCancellability();
      Bitmap[] bitmapArray = new Bitmap[1];
      BitmapHolder holder = new BitmapHolder(bitmap);
      CallbackAdapter callback = new CallbackAdapter(result, 23);
      AsyncTask task = new BitmapTask(holder, callback);
      Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
      // The bitmap is taken from the holder and passed as the single task argument; the task runs
      // on AsyncTask's shared thread pool.
      bitmapArray[0] = (Bitmap) holder.value;
      task.executeOnExecutor(executor, bitmapArray);
      // Returns whatever the cancellable result holds at this point, which depends on whether the
      // task has already resumed it.
      return result.getResult();
   }

   public static FsPath parseUrl(String string) {
      string.getClass();
      Bytes slash = PathSyntax.SLASH;
      DataBuffer buffer = new DataBuffer();
      buffer.writeUtf8(string);
      // The string is copied into a buffer so PathSyntax can parse it as bytes; the false flag is
      // passed straight through.
      return PathSyntax.toPath(buffer, false);
   }

   public static FsPath parseFile(File file) {
      String separator = FsPath.SEPARATOR;
      String path = file.toString();
      path.getClass();
      // The path text from File.toString goes through the same parsing as `parseUrl`.
      return parseUrl(path);
   }

   @Override
   public void updateDigest(byte[] keyBytes, Object value, MessageDigest digest) {
   }

   @Override
   public void setDataSource(MediaMetadataRetriever retriever, Object data) {
      AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
      // `data` must be an AssetFileDescriptor; passing its start offset and length limits reading
      // to that asset's slice of the shared file descriptor.
      retriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
   }

   @Override
   public void onScrollProgress(int deviceId, int source, int axis, int deltaInPixels) {
   }

   @Override
   public void setDataSource(MediaExtractor extractor, Object data) throws IOException {
      AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
      extractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
   }

   @Override
   public void reset() {
   }

   /**
    * Codes 6, 7 and 8 are logged as errors with `data` cast to Throwable; any unmapped code, such
    * as 9, logs an empty debug message.
    */
   @Override
   public void logResult(int code, Object data) {
      String str = "";
      if (code == 1) {
         str = "RESULT_INSTALL_SUCCESS";
      } else if (code == 2) {
         str = "RESULT_ALREADY_INSTALLED";
      } else if (code == 3) {
         str = "RESULT_UNSUPPORTED_ART_VERSION";
      } else if (code == 4) {
         str = "RESULT_NOT_WRITABLE";
      } else if (code == 5) {
         str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
      } else if (code == 6) {
         str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
      } else if (code == 7) {
         str = "RESULT_IO_EXCEPTION";
      } else if (code == 8) {
         str = "RESULT_PARSE_EXCEPTION";
      } else if (code == 10) {
         str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
      } else if (code == 11) {
         str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
      }
      if (code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", str);
      } else {
         Log.e("ProfileInstaller", str, (Throwable) data);
      }
   }

   @Override
   public int getPriority() {
      int i = 8;
      return i;
   }

   @Override
   public long now() {
      // elapsedRealtime counts from boot and includes deep sleep, so the values are not affected
      // by wall-clock changes.
      return SystemClock.elapsedRealtime();
   }

   @Override
   public void logCompressed() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   @Override
   public boolean isEnabled(TreeNode node) {
      // A node with no semantics config counts as enabled; only a config that clears semantics
      // disables it.
      boolean clearing = false;
      SemanticsConfig config = node.semanticsConfig();
      if (config != null) {
         clearing = config.isClearingSemantics;
      }
      return !clearing;
   }

   @Override
   public boolean isSupported(LoadModel entry) {
      return false;
   }

   @Override
   public void onScrollLimit(int deviceId, int source, int axis, boolean isStart) {
   }

   public void onSelectionChange(SelectableText text, int start, int end) {
   }

   @Override
   public void onProgress(float progress) {
   }

   @Override
   public void writeSample(TreeNode node, long position, HitResults results, int pointerType, boolean isInLayer) {
      ((NodeCoordinator) node.nodes.outerCoordinator).hitTest(NodeCoordinator.SEMANTICS_SOURCE, ((NodeCoordinator) node.nodes.outerCoordinator).fromParentPosition(position), results, 1, isInLayer);
   }

   @Override
   public Loader createLoader(LoaderFactory factory) {
      // Type 17 builds a URI-to-ParcelFileDescriptor loader; every other type gets the URL stream
      // loader.
      switch (this.type) {
          case 17:
              return new UriFileLoader(factory.build(Uri.class, ParcelFileDescriptor.class), 0);
          default:
              return new UrlStreamLoader(factory.build(UrlModel.class, InputStream.class));
      }
   }

   @Override
   public Typeface createTypefaceFromFont(NamedFontFamily family, TextWeight fontWeight, int fontStyle) {
      return createTypeface(family.name, fontWeight, fontStyle);
   }

   @Override
   public Typeface createFromName(String name, TextWeight fontWeight, int fontStyle, VariationSettings variations, Context context) {
      Typeface typeface;
      if (name.equals("sans-serif")) {
         typeface = createTypeface("sans-serif", fontWeight, fontStyle);
      } else if (name.equals("serif")) {
         typeface = createTypeface("serif", fontWeight, fontStyle);
      } else if (name.equals("monospace")) {
         typeface = createTypeface("monospace", fontWeight, fontStyle);
      } else {
         if (name.equals("cursive")) {
            typeface = createTypeface("cursive", fontWeight, fontStyle);
         } else if (name.length() == 0) {
            typeface = null;
         } else {
            typeface = createTypeface(name, fontWeight, fontStyle);
            boolean italic = fontStyle == 1;
            // A custom name that resolves to the same typeface as the default family at this
            // weight and style is treated as not found, so null is used.
            if (Checks.areEqual(typeface, Typeface.create(Typeface.DEFAULT, fontWeight.weight, italic)) || Checks.areEqual(typeface, createTypeface(null, fontWeight, fontStyle))) {
               typeface = null;
            }
         }
      }
      return TypefaceHelper.applyVariations(typeface, variations, context);
   }

   @Override
   public Typeface getTypeface(TextWeight fontWeight, int fontStyle) {
      // A null family makes `createTypeface` start from Typeface.DEFAULT.
      return createTypeface(null, fontWeight, fontStyle);
   }

   @Override
   public final void onStart() {
   }

   @Override
   public String toString() {
      switch (this.type) {
         case 16:
            return "SharingStarted.Lazily";
         case 18:
            return "ReusedSlotId";
       }
      // Types other than 16 and 18 fall back to Object's class-and-hash text.
      return super.toString();
   }
}
