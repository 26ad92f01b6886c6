#!/usr/bin/env bash
# Dipanggil Maven (generate-sources): membongkar AAR ke folder keluaran, membuat R dan paket
# resource dengan aapt, dan menulis konfigurasi Robolectric.
set -eu
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
res_args=()
packages=()
for scope_dir in $T/aar/*/; do
  scope=$(basename "$scope_dir")
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qo "$jar" -d $out -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    if [ "$scope" != test ] && [ -d "$x/res" ]; then
      # aapt v1 mengenal <item type="id"> saja, bukan bentuk singkat <id name=".."/> dari aapt2
      find "$x/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res_args+=(-S "$x/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elrenix.infobmkg
EOF
# sertifikat self-signed untuk server pengganti (stubs/server), dipercaya hanya oleh run ini
[ -e $T/stub-server.jks ] || keytool -genkeypair -alias bmkg -keyalg RSA -validity 3650 \
  -dname CN=www.bmkg.go.id -ext SAN=dns:www.bmkg.go.id -keystore $T/stub-server.jks \
  -storepass infobmkg -keypass infobmkg -storetype PKCS12 2>/dev/null
