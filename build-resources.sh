#!/usr/bin/env bash
# Runs in target/ (Maven's generate-sources): unpacks the AARs that copy-dependencies put in aar/,
# puts their classes on the class path (classes/) and makes R and resources.ap_ with Debian's aapt.
set -euo pipefail
mkdir -p classes r
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
        # aapt v1 does not know the short <id name=".."/> tag.
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd classes && jar xf "../$jar")
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf classes/META-INF
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
