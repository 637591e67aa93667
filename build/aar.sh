#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources). Unpacks the AARs that maven-dependency-plugin copied
# to target/aar: their classes go to target/classes (test-only ones to target/test-classes).
# Then aapt builds the R classes of the app and of every library package, and the resource APK
# that Robolectric reads. Argument: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
res=()
packages=()
for scope in main test; do
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    mkdir -p "$classes"
    for aar in target/aar/"$scope"/*/*.aar; do
        [ -e "$aar" ] || continue
        # The test scope includes the main AARs too: those are unpacked once, as main.
        [ "$scope" = test ] && [ -e "target/aar/main/${aar#target/aar/test/}" ] && continue
        dir=target/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
