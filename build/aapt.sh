#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes.jar into target/classes, so that
# they sit on the compile and test class paths), then makes R (target/generated-sources/r) and
# target/resources.ap_ from src/main/res and the AARs' res with Debian's aapt, and the
# test_config.properties through which Robolectric loads them.
set -euo pipefail
aars=target/aars
gen=target/generated-sources/r
mkdir -p "$gen" target/classes target/test-classes/com/android/tools
res=() packages=()
for aar in "$aars"/*.aar; do
	dir="${aar%.aar}"
	if [ ! -d "$dir" ]; then
		unzip -q -o "$aar" -d "$dir"
		[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
	fi
	manifest="$dir/AndroidManifest.xml"
	[ -f "$manifest" ] || continue
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
	if [ -d "$dir/res" ]; then
		# aapt v1 rejects <id name="x"/> in values files.
		find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
		res+=(-S "$dir/res")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	"${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
	-F target/resources.ap_
here=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$here/target/resources.ap_
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_custom_package=com.hemisphere3.tarot
PROPS
