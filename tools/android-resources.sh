#!/bin/bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars (their classes into target/classes,
# their res/ to the aapt step), runs Debian's aapt to make R for the app and for every package the code
# takes R from, packs the resources for Robolectric and writes Robolectric's test config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
packages=com.belvodor.framework:com.dorrerio.mkcleanerlite:com.elbebex.browser:com.elbebex.connect:com.elbebex.core
packages=$packages:com.elbebex.feed:com.elbebex.launcher.ui:com.elbebex.map:com.elbebex.settings:com.elbebex.wifitools
packages=$packages:com.lianshang.game.ad:com.melrara.pushsdk:com.raltarel.feed:com.raltarel.framework
packages=$packages:com.share.masterkey.android:com.zennora.connect.plugin.magickey:com.zennora.discover:com.zennora.fastshare
res_args=(-S "$base/src/main/res")
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir=$target/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages=$packages:$package
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenrovio.wifikey.wifilocating
CONFIG
