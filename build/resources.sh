#!/usr/bin/env bash
# Unpacks the aar dependencies (classes into target/classes, res/ for aapt) and compiles the app's
# resources with theirs into the resource APK that Robolectric loads, keeping R.java's ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/test-aar $T/res-public $T/generated-sources/r $T/r-all
mkdir -p $T/aar $T/classes $T/res-public/values $T/generated-sources/r $T/r-all $T/test-classes/com/android/tools

resdirs=()
packages=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt rejects the <id name=".."/> tag that some libraries use in their values.
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g'
    resdirs+=("$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.cardview keeps the first commit's R class.
    if [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
  fi
done

# Test-only libraries (androidx.test) go on the test classpath.
for f in $T/test-aars/*.aar; do
  unzip -qq -o -j "$f" classes.jar -d $T/test-aar
  unzip -qq -o $T/test-aar/classes.jar -d $T/test-classes
done

# Pins every resource that R.java names (and one of each other type) to its id.
java build/PublicIds.java src/main/java/com/obnevia/qreader/R.java src/main/java/androidx/cardview/R.java \
  -- src/main/res stubs/res "${resdirs[@]}" > $T/res-public/values/public.xml

# stubs/res holds the resources of the stubs/ replacements (com.bigkoo.pickerview's R).
# The history list reads three colours through the places library's R, which app resources provide.
packages+=(com.bigkoo.pickerview com.google.android.libraries.places)
sargs=(-S $T/res-public -S src/main/res -S stubs/res)
for r in "${resdirs[@]}"; do sargs+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${sargs[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $T/r-all -F $T/resources.ap_
# The app's own R classes are the committed ones.
rm -f $T/r-all/com/obnevia/qreader/R.java
cp -r $T/r-all/. $T/generated-sources/r/

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.obnevia.qreader
PROPS
