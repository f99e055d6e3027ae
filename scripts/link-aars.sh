#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks each resolved AAR, puts its classes beside the app's
# (test-only AARs beside the tests'), and links the app's resources with the AARs' through
# Debian's aapt into R.java and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; x=$t/aar; gen=$t/generated-sources/r
rm -rf "$x" "$gen"; mkdir -p "$x" "$gen" $t/classes $t/test-classes/com/android/tools
main=$(tr ':' '\n' < $t/aars-main.txt)
res=(-S src/main/res); pkgs=()
for aar in $(tr ':' '\n' < $t/aars-test.txt); do
  d=$x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  out=$t/test-classes; grep -qxF "$aar" <<< "$main" && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ $out = $t/classes ] || continue
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
