#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes; test-only ones in target/test-classes) and runs Debian's aapt once for the app
# and every library package: R.java to target/generated-sources/r, resources APK to target/app.ap_.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
U=$T/aar-unpacked
mkdir -p "$U" $T/classes $T/test-classes $T/generated-sources/r $T/aar-ids/values
res_args=(-S src/main/res)
packages=()
ids=$T/aar-ids/values/ids.xml
echo '<?xml version="1.0" encoding="utf-8"?><resources>' > "$ids.tmp"
for aar in $T/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$U/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects the <id name="x"/> shorthand in values
    [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -f "$T/aars/main/$name.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  [ -f "$T/aars/main/$name.aar" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -f "$dir/R.txt" ] && awk '$1=="int" && $2=="id" {print "<item type=\"id\" name=\"" $3 "\"/>"}' "$dir/R.txt" >> "$ids.tmp"
done
sort -u "$ids.tmp" | grep -v '^<?xml\|^<resources>' > "$ids.body" || true
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$ids.body"; echo '</resources>'; } > "$ids"
rm -f "$ids.tmp" "$ids.body"
res_args+=(-S $T/aar-ids)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" --extra-packages "$extra" -J $T/generated-sources/r -F $T/app.ap_
