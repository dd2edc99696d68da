#!/usr/bin/env bash
# Android build step for plain Maven (run by exec-maven-plugin in generate-sources; the pom sets
# every variable below). maven-dependency-plugin has already copied the AAR dependencies to
# $AAR_FILES (compile/runtime scope) and $TEST_AAR_FILES (test scope), one <groupId>.<artifactId>.aar each.
#  1. unpack every AAR into $AARS/<groupId>.<artifactId>/ (classes.jar, res/, R.txt, AndroidManifest.xml ...)
#  2. extract each AAR's classes.jar and libs/*.jar into $CLASSES (main AARs) or $TEST_CLASSES
#     (test AARs), i.e. onto the compile and test classpaths
#  3. run Debian's aapt once over the app's res/ and assets/ and the res/ and assets/ of every main AAR, writing
#     - R.java into $GEN for the app package and, with --extra-packages, for every AAR package
#       whose R.txt is not empty (library code refers to its own R class)
#     - $APK, the packaged resources that Robolectric's binary resource mode loads
set -euo pipefail
: "${AAR_FILES:?}" "${TEST_AAR_FILES:?}" "${AARS:?}" "${CLASSES:?}" "${TEST_CLASSES:?}"
: "${MANIFEST:?}" "${RES:?}" "${GEN:?}" "${APK:?}"
ASSETS=${ASSETS:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAR:-jar}

command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # unpack() AAR_FILES_DIR UNPACK_DIR CLASSES_DIR
  local aar dir lib
  mkdir -p "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$2/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$lib" ]; then (cd "$3" && "$JAR" xf "$lib"); fi
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
rm -rf "$AARS"
unpack "$AAR_FILES" "$AARS/main" "$CLASSES"
unpack "$TEST_AAR_FILES" "$AARS/test" "$TEST_CLASSES"

args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK"
      -S "$RES")                           # for -S the first wins: the app overrides its libraries
packages=()
for dir in "$AARS"/main/*/; do
  dir=${dir%/}
  if [ -n "$(find "$dir/res" -type f -print -quit 2>/dev/null)" ]; then args+=(-S "$dir/res"); fi
  if [ -n "$(find "$dir/assets" -type f -print -quit 2>/dev/null)" ]; then args+=(-A "$dir/assets"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
# several AARs can share a package (support-vector-drawable, animated-vector-drawable): list each once
if [ ${#packages[@]} -gt 0 ]; then args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"); fi

# for -A the last wins (aapt: "warning: overwriting ..."): the app's assets go last
if [ -n "$ASSETS" ] && [ -d "$ASSETS" ]; then args+=(-A "$ASSETS"); fi

mkdir -p "$GEN" "$(dirname "$APK")"
echo "aapt ${args[*]}"
aapt "${args[@]}"
# aapt writes a Manifest class for the app's declared permission; the app's own Manifest.java is the one that stays
rm -f "$GEN/com/prisanor/FeiNuoOwner/Manifest.java"
