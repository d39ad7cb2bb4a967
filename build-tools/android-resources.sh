#!/usr/bin/env bash
# Unpack the AARs copied by maven-dependency-plugin, put their classes on the class path,
# compile app + library resources with Debian's aapt (R.java + resources.ap_; the tools are
# installed when missing), and write Robolectric's com/android/tools/test_config.properties.
# Called from pom.xml (exec-maven-plugin):
#   android-resources.sh <basedir> <build dir> <app package> <framework-res.apk> <extra R packages a:b>
set -euo pipefail
base=$1 target=$2 pkg=$3 framework=$4 extra=${5:-}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  echo "installing Debian's aapt, android-framework-res and unzip" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
manifest=$base/src/main/AndroidManifest.xml gen=$target/generated-sources/r apk=$target/resources.ap_
res_args=(-S "$base/src/main/res")   # first -S wins: app resources override libraries'
packages=()

unpack() { # <main|test> <classes dir>
  local scope=$1 classes=$2 aar dir jar
  mkdir -p "$classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$scope-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$classes"
      # every <package>.R read by library bytecode must be generated too (--extra-packages)
      [ "$scope" = main ] && packages+=($( (unzip -p "$jar" '*.class' || true) \
        | { grep -aoE '[a-z][a-z0-9_]*(/[a-z0-9_]+)*/R\$[a-z]+' || true; } | sed 's#/R\$.*##; s#/#.#g' | sort -u))
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ]; then
      # aapt1 shims: <id name=".."/> -> <item type="id">; no format= on android: attrs in
      # declare-styleable; forward @id/ references in layouts -> @+id/ (aapt2 accepts all three)
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
        -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$dir/res")
    fi
  done
  return 0
}
unpack main "$target/classes"
unpack test "$target/test-classes"

[ -n "$extra" ] && packages+=(${extra//:/ })
# never generate android.R (the framework's comes from android-all) nor the app's twice
extra_packages=$(printf '%s\n' "${packages[@]}" | grep -vxE "android|$pkg" | sort -u | paste -sd: -)

rm -rf "$gen" && mkdir -p "$gen"
echo "aapt: --extra-packages $extra_packages"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$gen" -F "$apk" --extra-packages "$extra_packages"

mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$manifest" "$apk" "$pkg" > "$target/test-classes/com/android/tools/test_config.properties"
