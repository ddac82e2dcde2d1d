#!/bin/bash
# Android build steps Maven has no plugin for: unpack the AARs that
# maven-dependency-plugin copied (their classes join target/classes, their res
# join aapt's run), make R and the resource apk with Debian's aapt, and tell
# Robolectric where the manifest, resources and assets are.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
aar="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

packages="com.weather.forecast"
overlays=()
for file in "$aar"/files/*.aar; do
  name="$(basename "$file" .aar)"
  dir="$aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qq -o "$file" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]
    # Debian's aapt is the old aapt of API 29: it knows no <id> tag, no format on a platform
    # attr and no android:lStar (API 31)
    [ -d "$dir/res/values" ] && sed -i -e 's/<id name=/<item type="id" name=/' -e '/"android:lStar"/d' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' "$dir"/res/values/*.xml
  fi
  if [ -d "$dir/res" ]; then
    overlays+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${overlays[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.weather.forecast.localweather
PROPS
