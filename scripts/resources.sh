#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars (classes into <target>/classes, res/ kept for aapt),
# then builds all resources in one aapt run: R for the app, for each module package and for each library
# package, the R2 copies that ButterKnife's users read, and <target>/resources.ap_ for Robolectric.
set -euo pipefail
target=$(realpath "$1")
framework=$2
cd "$(dirname "$0")/.."
app=com.selmelia.android.powersdk.app
modules="com.selmelia.android.powersdk.base com.selmelia.android.powersdk.component com.selmelia.android.powersdk.page
 com.selmelia.android.powersdk.login com.selmelia.android.powersdk.contact com.selmelia.android.powersdk.im
 com.selmelia.android.powersdk.web com.selmelia.android.powesdk.album com.selmelia.android.media"

# the support library is here for the classes of ARouter and SmartRefreshLayout only: its res/ clashes with androidx
nores="support-compat-28.0.0 support-fragment-28.0.0 viewpager-28.0.0 viewmodel-1.1.1 runtime-1.1.1 recyclerview-v7-28.0.0 coordinatorlayout-28.0.0 design-28.0.0"
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes"
packages=""
resdirs=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes" || true
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || true
        done
        touch "$dir/.done"
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [[ " $nores " != *" $name "* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages="$packages:$pkg"
    fi
done

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
extra=$(echo $modules | tr ' ' ':')$packages
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${resdirs[@]}" "${assets[@]}" \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

# ButterKnife's R2: a copy of each module's R
for m in $app $modules; do
    d=$gen/${m//.//}
    sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
