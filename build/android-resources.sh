#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs that the build copied to target/aars (classes.jar into
# target/classes, or target/test-aar-classes for test-only ones; res/ kept per library), compiles the
# resources with Debian's aapt into target/resources.ap_, and writes R.java for ru.brivora and for the
# package of each AAR into target/generated-sources/r.
set -euo pipefail
T=$1; FW=$2
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/test-aar-classes" "$T/aar"
RES=(); PKGS=(ru.brivora)
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar/$n"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # this aapt predates <id name=".."/> and the API 31 attr android:lStar
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' {} +
    fi
  fi
  case "$n" in monitor-*) dest="$T/test-aar-classes";; *) dest="$T/classes";; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/r-aapt"; mkdir -p "$T/r-aapt"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" -I "$FW" -J "$T/r-aapt" -F "$T/resources.ap_"
R=$(find "$T/r-aapt" -name R.java | head -1)
rm -rf "$T/generated-sources/r"
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  out="$T/generated-sources/r/${p//.//}"; mkdir -p "$out"
  sed "s/^package .*;/package $p;/" "$R" > "$out/R.java"
done
