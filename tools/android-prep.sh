#!/usr/bin/env bash
# app module, generate-sources: one aapt run over the app's res + every AAR's res (unpacked by android-deps):
#   R.java for the app package and, via --extra-packages, for every AAR package (androidx.appcompat.R,
#   com.king.zxing.R, ...), all with the same ids; res/values/public.xml keeps the ids the code writes as numbers;
#   the binary resource apk target/resources.ap_;
#   com/android/tools/test_config.properties for Robolectric's binary-resources mode.
set -euo pipefail
AARS=$1; FRAMEWORK=$2; MAIN=$3; T=$4
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"

resargs=(); pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  case $(basename "$d") in com.android.support.*) continue;; esac   # pre-androidx support lib: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# stand-ins in stubs/ whose code reads its own R
pkgs+=(com.bigkoo.pickerview)
extra=$(IFS=:; echo "${pkgs[*]}")

rm -f "$T/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" \
  -S "$MAIN/res" "${resargs[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAIN/AndroidManifest.xml" | head -1)
assets=$MAIN/assets; [ -d "$assets" ] || { assets=$T/no-assets; mkdir -p "$assets"; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_resources=$MAIN/res
android_merged_assets=$assets
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
EOP
echo "android-prep: $(( ${#resargs[@]} / 2 )) AAR res dirs, extra packages: $extra"
