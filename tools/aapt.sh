#!/bin/sh
# Makes R for the app and for each library that has resources, and packs the resources for Robolectric.
# Usage: tools/aapt.sh BUILD_DIR AAR_DIR FRAMEWORK_APK
set -e
build="$1"; aars="$2"; framework="$3"
gen="$build/generated-sources/r"
mkdir -p "$gen" "$build/test-classes/com/android/tools"
overlays=""; packages=""
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ]; then
    if [ ! -f "$dir/.fixed" ]; then
    # aapt 1 reads neither the <id> shorthand nor a format given again to a framework attribute.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[a-z|]*" name="android:|<attr name="android:|g' {} +
    # nor a layout's reference to an id that a later view declares.
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    touch "$dir/.fixed"
    fi
    overlays="$overlays -S $dir/res"
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages:$package"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $overlays \
  -I "$framework" -J "$gen" --extra-packages "com.bigkoo.pickerview${packages}" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.zendevo.zendevo
PROPS
