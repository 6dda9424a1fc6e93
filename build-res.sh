#!/usr/bin/env bash
# Unpacks the AARs from target/aar onto target/classes; aapt makes R for the app and each AAR, and
# the resource table that Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/aar-x target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() packages=()
for aar in target/aar/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads no <id name=.../> in values files
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" com.talrevio.popularmusicradio \
  > target/test-classes/com/android/tools/test_config.properties
# Data binding: a layout whose root's android:tag names a class gets it, with a field for each view id
mkdir -p target/generated-sources/r/unnamed
for layout in src/main/res/layout/*.xml; do
  class=$(grep -o 'android:tag="unnamed\.[A-Za-z]*' "$layout" | cut -d. -f2) || continue
  awk -v class="$class" '
    /^ *<[A-Za-z]/ { type = substr($1, 2); if (type !~ /\./) type = (type == "View" ? "android.view." : "android.widget.") type }
    /android:id="@\+id\// { id = $0; sub(/.*@\+id\//, "", id); sub(/".*/, "", id)
      fields = fields "    public final " type " " id ";\n"
      views = views "        " id " = root.findViewById(com.talrevio.popularmusicradio.R.id." id ");\n" }
    END { printf "package unnamed;\n\npublic class %s extends androidx.databinding.ViewDataBinding {\n%s\n    public %s(android.view.View root) {\n        super(root);\n%s    }\n}\n", class, fields, class, views }
  ' "$layout" > "target/generated-sources/r/unnamed/$class.java"
done
