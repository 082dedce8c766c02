#!/bin/bash
# Takes the AARs apart (classes into target/classes, res for the link) and links the app's
# resources with theirs through aapt: R for every package, and the resource apk Robolectric loads.
set -e
base=$1 target=$2
aars=$target/aars gen=$target/generated-sources/r classes=$target/classes
mkdir -p "$aars" "$gen" "$classes"
res= pkgs=
for f in "$target"/aar-files/*/*.aar; do
  d=$aars/$(basename "$f" .aar)
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$classes" && jar xf "$j"); fi
    done
    # aapt 10 takes neither <id name=".."/> nor format= on android: attrs in a styleable
    for x in "$d"/res/values*/*.xml; do
      if [ -f "$x" ]; then
        sed -i -e 's|<id name="\([^"]*\)"[^/>]*/>|<item type="id" name="\1"/>|g' \
               -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' "$x"
      fi
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
pkgs="com.wellevo.library.common:com.wellevo.library.bluetooth:com.wellevo.library.scan:com.haibin.calendarview$pkgs"
assets=
if [ -d "$base/src/main/assets" ]; then assets="-A $base/src/main/assets"; fi
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" $res --auto-add-overlay --no-version-vectors $assets \
  --extra-packages "$pkgs" -J "$gen" -F "$target/bralazo.apk"
