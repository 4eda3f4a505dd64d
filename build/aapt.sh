#!/usr/bin/env bash
# Builds R and target/resources.ap_ with Debian's aapt from the app's resources and assets plus the
# resources of the AARs in target/aar, so that the libraries' own R classes exist as in an app build.
# aapt is older than the libraries: their <id> tags become <item type="id">, and android:lStar (an
# attribute newer than Debian's framework-res) is left out.
set -euo pipefail
base=$1 framework=$2 target=$base/target
rm -rf "$target/aar-res"
mkdir -p "$target/aar-res" "$target/generated-sources/r"
sources=() packages=gay.soulmate.soulmate_mobile
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  # The old support library's attributes clash with androidx.core's, and no class of it reads its R.
  case $name in support-compat-*) continue ;; esac
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name" 2>/dev/null || true
  [ -d "$target/aar-res/$name/res" ] || continue
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -n 1)
  # The old support libraries' resources are older copies of their androidx successors' (linked
  # here): only their R class is made, from those.
  case $name in support-*) continue;; esac
  find "$target/aar-res/$name/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"\/>/d' -e 's/ android:lStar="[^"]*"//g' {} +
  sources+=(-S "$target/aar-res/$name/res")
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sources[@]}" -A "$base/src/main/assets" -I "$framework" \
  --extra-packages "$packages" -F "$target/resources.ap_"
