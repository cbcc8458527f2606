#!/bin/bash
# Run by the pom (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs to target/aar/main (compile+runtime scope) and target/aar/all (+ test scope).
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) goes into target/classes, or into
#     target/test-classes for test-only AARs (androidx.test:monitor, espresso-idling-resource)
#  2. Debian's aapt 1 (framework-res.apk of API 29) links app + AAR res into R.java for the
#     app and every AAR package (--extra-packages) and target/app-res.apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "run setup.sh (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
res=(-S src/main/res); pkgs=(); rtxt=()
mkdir -p "$T/classes" "$T/test-classes"
for aar in "$T"/aar/all/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  if [ -e "$T/aar/main/${aar##*/}" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  if [ "$dest" = "$T/test-classes" ]; then continue; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  rtxt+=("${pkgs[-1]}=$d/R.txt")
  [ -d "$d/res" ] || continue
  # Make AAR res digestible for aapt 1 (it predates aapt2 syntax and knows only API 29):
  #  a. drop res/*-v30 and newer (they use @android:color/system_*, android:lStar ...)
  #  b. inline <macro> definitions (material) and delete them
  #  c. <id name=x/>            -> <item type="id" name=x/>
  #  d. <attr name="android:lStar"/> in a declare-styleable (androidx.core >= 1.7): delete
  #  e. <attr format=".." name="android:x"/> (constraintlayout): drop the format
  #  f. <dimen>30%</dimen> (material)   -> <item type="dimen" format="fraction">
  #  g. layouts pointing at an id before it is created: "@id/x" -> "@+id/x"
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
  find "$d/res" -path '*/values*/*.xml' -exec sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' {} + > "$d.macros"
  find "$d/res" -name '*.xml' -exec sed -i -f "$d.macros" -e '/<macro name=/d' \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's#<attr name="android:lStar"/>##g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
done
rm -f "$T"/classes/META-INF/MANIFEST.MF "$T"/test-classes/META-INF/MANIFEST.MF
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FW" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app-res.apk"
# Each library's R.java gets every resource of the app; cut it down to the symbols of that
# library's R.txt (and drop the comments), which makes kotlinc and javac much faster.
python3 - "$T/generated-sources/r" "${rtxt[@]}" <<'PY'
import os, re, sys
keep = {}
for arg in sys.argv[2:]:
    pkg, rtxt = arg.split("=", 1)
    names = keep.setdefault(pkg, set())
    if os.path.exists(rtxt):
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3:
                names.add((parts[1], parts[2]))
field = re.compile(r"public static (?:final )?int(?:\[\])? (\w+)\s*=")
for pkg, names in keep.items():
    path = os.path.join(sys.argv[1], *pkg.split("."), "R.java")
    out, cls, comment, skip = [], None, False, False
    for line in open(path):
        s = line.strip()
        if comment:
            comment = not s.endswith("*/")
        elif s.startswith("/*"):
            comment = not s.endswith("*/")
        elif skip:
            skip = not s.endswith("};")
        elif s.startswith("public static final class "):
            cls = s.split()[4]
            out.append(line)
        elif field.match(s):
            if (cls, field.match(s).group(1)) in names:
                out.append(line)
            else:
                skip = not s.endswith(";")
        else:
            out.append(line)
    open(path, "w").writelines(out)
PY
# (d) androidx.core's ColorStateListInflaterCompat still reads R.styleable.ColorStateListItem_android_lStar
# on SDK >= 31: give that field the index of the app:lStar attribute.
find "$T/generated-sources/r" -name R.java -exec sed -i \
  's/\( int ColorStateListItem_lStar *= *\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar=\2;/' {} +
