#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks the AARs that Maven copied into target/aars/{main,test},
# puts their classes on the class path (target/classes, target/test-classes), and runs Debian's aapt over the
# app's res and every AAR's res, which writes R.java for each package and target/resources.apk for Robolectric.
set -euo pipefail
target=$1; base=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw is missing: apt-get install android-framework-res" >&2; exit 1; }

explode() { # $1 = aar, $2 = where its classes go
  local aar=$1 dir=${1%.aar}
  if [ ! -f "$dir/.exploded" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir" -x lint.jar annotations.zip
    if [ -d "$dir/res" ]; then
      # Debian's aapt (v1) reads neither <id name=".."/> nor a format on an android: attr in a declare-styleable
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g'
      if [ -s "$dir/R.txt" ]; then
        mkdir -p "$dir/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
          awk '$1=="int" && $2=="id" {print "<item type=\"id\" name=\"" $3 "\"/>"}' "$dir/R.txt"
          echo '</resources>'; } > "$dir/res/values/zz-ids-from-r-txt.xml"
      fi
    fi
    touch "$dir/.exploded"
  fi
  mkdir -p "$2"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}

res=(-S "$base/src/main/res"); extra=()
for aar in $(ls "$target"/aars/main/*.aar | sort); do
  explode "$aar" "$target/classes"
  dir=${aar%.aar}
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $(ls "$target"/aars/test/*.aar 2>/dev/null | sort); do explode "$aar" "$target/test-classes"; done

mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$fw" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$target/resources.apk"

