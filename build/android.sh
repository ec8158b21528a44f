#!/usr/bin/env bash
# Android half of the Maven build: puts each AAR's classes on the class path and compiles the
# app's and the libraries' resources with Debian's aapt into R classes and a resource apk that
# Robolectric reads. Usage: build/android.sh [build dir], run from the project root.
set -euo pipefail
out=${1:-target}
case $out in /*) abs=$out ;; *) abs=$(pwd)/$out ;; esac
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

res_args=()
packages=(app.ads com.mbridge.msdk)
unpack() { # aar, classes destination
    local name dir
    name=$(basename "$1" .aar)
    dir="$out/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$out"/aars/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/test-aars/*.aar; do [ -e "$aar" ] && unpack "$aar" "$out/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$out/generated-sources/r" --extra-packages "$extra" \
    -F "$out/resources.ap_"

# Robolectric finds the binary resources through this file on the test class path.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$abs/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.midebex.photoeditor.photosuit.police.uniform.maker
EOF
