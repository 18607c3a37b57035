#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes into target/classes, and makes R and the resource table (target/resources.ap_)
# for the app and every library with Debian's aapt, against Debian's framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-libs" "$T/generated-sources/r"
res=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      # test-only AARs (androidx.test) go to a folder of their own on the test class path (pom: surefire)
      case "$(basename "$d")" in monitor-*) out="$T/test-libs" ;; *) out="$T/classes" ;; esac
      unzip -q -o "$d/classes.jar" -d "$out"
    fi
  fi
  case "$(basename "$d")" in monitor-*) continue ;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
