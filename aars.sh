#!/bin/sh
# Unpacks the AARs that Maven resolved (target/aars.properties), puts their classes into
# target/classes, and makes R and target/res.apk from src/main/res and their res with Debian's aapt.
set -e
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/generated-sources/r"
res= pkgs=
for f in $(sed -n 's/^[^#][^=]*=//p' "$t/aars.properties"); do
    d=$t/aar/$(basename "$f" .aar)
    mkdir -p "$d" && cd "$d" && jar xf "$f"
    if [ -f classes.jar ]; then (cd "$t/classes" && jar xf "$d/classes.jar"); fi
    if [ -f res/values/values.xml ]; then
        # Debian's aapt v1 reads neither idiom of aapt2.
        sed -i -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' res/values/values.xml
    fi
    if [ -d res ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' AndroidManifest.xml)"
done
cd "$t/.."
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml --custom-package livewallpaper -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/res.apk" -J "$t/generated-sources/r" \
    --extra-packages "${pkgs#:}"
