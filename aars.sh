#!/usr/bin/env bash
# Build step, run by maven-antrun in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts each one's classes into target/classes, and makes with Debian's aapt the libraries' R classes
# and target/res.apk, the resources that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes
res=() pkgs=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes -x META-INF/MANIFEST.MF
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects <id name="x"/> and its API 29 framework lacks android:lStar.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's|<id name="([^"]+)" */>|<item type="id" name="\1"/>|g; /android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in coil.base|androidx.core) ;; *) pkgs+=("$p") ;; esac
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -J gen -F res.apk --custom-package androidx.core --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d classes $(find gen ../src/main/java -name R.java)
