#!/usr/bin/env bash
# The resources step of the build (run by Maven in generate-sources, after the AARs are copied to target/aar):
# puts each AAR's classes on the class path (target/classes), and has Debian's aapt compile
# src/main/res with the AARs' resources into R.java for com.soldedex and for each library
# package, and into the resources apk that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"

for file in "$aars"/*.aar; do
  dir=${file%.aar}
  [ "$dir" -nt "$file" ] || { rm -rf "$dir"; unzip -qo "$file" -d "$dir"; }
done

res=(-S "$base/src/main/res")
pkgs=()
for dir in "$aars"/*/; do
  dir=${dir%/}
  rm -rf "$target/aar-classes" && mkdir "$target/aar-classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
  done
  # A library built on the old support library is pointed at AndroidX, as Android's build does.
  { grep -rlZ --include='*.class' 'android/support/' "$target/aar-classes" || true; } \
    | xargs -0 -r python3 "$base/build/jetify.py"
  cp -r "$target/aar-classes/." "$target/classes/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 knows no <id name="x"/> tag: write it as <item type="id" name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.soldedex
PROPS

# The key store of the app server's stand-in (stubs/server): a self-signed certificate for the
# app's own host names, which the tests' JVM trusts.
if [ -f "$base/stubs/server/san.txt" ] && [ ! "$target/server.p12" -nt "$base/stubs/server/san.txt" ]; then
  rm -f "$target/server.p12"
  keytool -genkeypair -keystore "$target/server.p12" -storetype PKCS12 -storepass changeit \
    -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "$(cat "$base/stubs/server/san.txt")" >/dev/null 2>&1
fi
