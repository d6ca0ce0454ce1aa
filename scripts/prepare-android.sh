#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes, or
# target/test-classes for test-only ones), patches their res so Debian's aapt v1 reads them, and
# links src/main/res with them into target/resources.ap_, the package Robolectric loads. The
# libraries' R classes go to target/generated-sources/aapt; the app's R is the committed R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/aapt"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

# The news stand-in's certificate (stubs/server), for every host in stubs/server/hosts, and a
# trust store holding it, which the tests' JVM is pointed at (pom.xml, surefire's argLine).
S=$T/stub
if [ ! -f "$S/truststore.p12" ]; then
  mkdir -p "$S"
  san=$(awk '/^[0-9]/ {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/server/hosts)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
    -ext "SAN=$san" -keystore "$S/keystore.p12" -storetype PKCS12 -storepass changeit -noprompt
  keytool -exportcert -alias stub -keystore "$S/keystore.p12" -storepass changeit -file "$S/stub.crt"
  keytool -importcert -alias stub -file "$S/stub.crt" -keystore "$S/truststore.p12" \
    -storetype PKCS12 -storepass changeit -noprompt
fi

unjar() { unzip -qqo "$1" -d "$2"; }

RES_ARGS=(); PKGS=()
for aar in "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar); x="$X/$name"
  mkdir -p "$x"; unzip -qo "$aar" -d "$x"
  dest="$T/classes"; [ -f "$T/aar/main/$name.aar" ] || dest="$T/test-classes"
  [ -f "$x/classes.jar" ] && unjar "$x/classes.jar" "$dest"
  for j in "$x"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest"; done
  [ "$dest" = "$T/classes" ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || continue
  # aapt v1 knows no resource qualifier above v29.
  find "$x/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
  find "$x/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)}{$1$2}g;
    s{(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
    s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g' {} +
  find "$x/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  RES_ARGS+=(-S "$x/res")
  PKGS+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# NO_AAPT=1 only unpacks, for a compile check while res/ is incomplete.
[ -n "${NO_AAPT:-}" ] && exit 0
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${RES_ARGS[@]}" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
# The committed R.java is the app's R; aapt's is kept aside to compare the pinned ids.
mv "$T/generated-sources/aapt/com/drametro/browser/R.java" "$T/aapt-app-R.java"
