#!/usr/bin/env bash
# Debian's aapt makes R.java for the app and for every library package, and the resource APK Robolectric loads.
set -euo pipefail
base=$1; target=$2; fwres=$3; gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
find "$target"/aars/*/res -name "*.xml" -print0 | xargs -0 -r perl "$base/tools/fix-res.pl"
args=(-S "$base/src/main/res"); pkgs=()
for d in "$target"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$base/src/main/assets" -I "$fwres" -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
