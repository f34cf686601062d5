#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after the dependency plugin copied
# every AAR to target/aar-files/main (compile/runtime scope) and target/aar-files/test (test only).
#  - unzips each AAR to target/aars/<main|test>/<artifact>/
#  - puts each AAR's classes.jar (and libs/*.jar) on the class path (target/classes, target/test-classes)
#  - runs aapt v1 over src/main/res + every AAR res/ dir -> target/realcurrencycalc.ap_ and R.java for each
#    AAR package that has no hand-written R.java in src/main/java.
set -euo pipefail
BASE=$1; TARGET=$2; AAPT=$3; FRAMEWORK=$4

extract() { # $1 = unpacked aar dir, $2 = destination class dir
  mkdir -p "$2"
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
  done
  return 0
}

for scope in main test; do
  rm -rf "$TARGET/aars/$scope"; mkdir -p "$TARGET/aars/$scope"
  for f in "$TARGET/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); mkdir -p "$TARGET/aars/$scope/$n"
    (cd "$TARGET/aars/$scope/$n" && jar xf "$f")
  done
done
# aapt v1 does not know aapt2's <id name="x"/> shorthand: rewrite to <item type="id" name="x"/>
find "$TARGET/aars/main" -path '*/res/values*' -name '*.xml' -print0 |
  xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr format="float" name="android_lStar"/>#g'
# ^ android:lStar is API 31, absent from the API-29 framework-res: core >= 1.7 declares it in
#   declare-styleable ColorStateListItem. A local attr keeps R.styleable.ColorStateListItem_android_lStar.

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$TARGET"/aars/main/*/; do
  d=${d%/}
  extract "$d" "$TARGET/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a package with a hand-written R.java keeps it: no generated R for it
  [ -n "$pkg" ] && [ ! -f "$BASE/src/main/java/${pkg//.//}/R.java" ] && PKGS+=("$pkg")
done
for d in "$TARGET"/aars/test/*/; do
  [ -d "$d" ] && extract "${d%/}" "$TARGET/test-classes"
done

mapfile -t PKGS < <(printf '%s\n' "${PKGS[@]}" | sort -u)
CUSTOM=${PKGS[0]}
EXTRA=$(IFS=:; echo "${PKGS[*]:1}")

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -F "$TARGET/realcurrencycalc.ap_" \
  -J "$GEN" \
  --custom-package "$CUSTOM" ${EXTRA:+--extra-packages "$EXTRA"}
