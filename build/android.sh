#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aars (classes into target/classes, test-only ones into target/test-classes), takes
# SplashScreen.java and the res/ of react-native-splash-screen from the npm registry, links all
# resources with aapt (R classes and target/resources.ap_) and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
SPLASH=$T/npm/package
if [ ! -d "$SPLASH" ]; then
  mkdir -p $T/npm
  (cd $T/npm && npm pack --silent react-native-splash-screen@3.3.0 >/dev/null && tar xzf react-native-splash-screen-3.3.0.tgz)
fi
mkdir -p $T/generated-sources/splash/org/devio/rn/splashscreen $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
cp $SPLASH/android/src/main/java/org/devio/rn/splashscreen/SplashScreen.java $T/generated-sources/splash/org/devio/rn/splashscreen/

res=(-S src/main/res)
packages="com.rn.zalrerex:org.devio.rn.splashscreen"
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar/$scope/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null
      done
    fi
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    # the library packages whose classes read their own R
    if [ -e "$dir/classes.jar" ]; then
      for p in $(unzip -p "$dir/classes.jar" | grep -a -o '[a-zA-Z0-9_/]*/R\$[a-z]*' | sed 's,/R\$.*,,' | sort -u | tr / .); do
        case ":$packages:" in *":$p:"*) ;; *) packages="$packages:$p";; esac
      done
    fi
  done
done
# its refs.xml only aliases launch_screen, which the app's own layout defines
mkdir -p $T/splash-res/values && cp $SPLASH/android/src/main/res/values/st*.xml $T/splash-res/values/
res+=(-S $T/splash-res)
packages=$(echo "$packages" | tr : '\n' | grep -v '^com.renvodor$\|^android$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.renvodor
PROPS
