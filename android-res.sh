#!/bin/sh
# Run by Maven (generate-sources) after dependency:build-classpath listed every AAR in target/aars.txt.
# 1. unpacks each AAR into target/aar/NAME/; its classes.jar goes into target/classes (on every class path)
# 2. aapt: R.java for the app and every AAR package with resources, and the resources apk target/app.ap_
set -eu
res=""; pkgs=""
rm -rf target/aar; mkdir -p target/classes target/generated-sources/r
for aar in $(tr ':' ' ' < target/aars.txt); do
  d=$PWD/target/aar/$(basename "$aar" .aar); mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "$d/classes.jar")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 does not know aapt2's <id name=".."/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' {} +
    res="$res -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"; fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $res --extra-packages "${pkgs#:}" \
  -J target/generated-sources/r -F target/app.ap_
