#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (main: onto target/classes, test-only: onto
# target/test-classes) and links the app's resources with theirs through Debian's aapt, writing R
# into target/generated-sources/aapt and the resource package into target/resources.ap_.
set -euo pipefail
T="${1:-target}"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
unpack() { # aar, class folder
    local d="$T/aar/$(basename "$1" .aar)"
    rm -rf "$d"; unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
    true
}
for a in "$T"/aars/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
# aapt rejects the <id name="x"/> shorthand that some AARs use.
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
args=(); pkgs=()
for a in "$T"/aars/main/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    [ -d "$d/res" ] && args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${args[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
