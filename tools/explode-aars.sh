#!/usr/bin/env bash
# Unpacks each AAR of $1 into $2/<name>/ and its classes.jar and libs/*.jar into $3 (a class folder).
# A 4th argument names a folder of AARs already unpacked; those are skipped.
set -euo pipefail
abs() { mkdir -p "$1"; (cd "$1" && pwd); }
src=$(abs "$1"); out=$(abs "$2"); classes=$(abs "$3"); skip=${4:-}
[ -n "$skip" ] && skip=$(abs "$skip")
for f in "$src"/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar)
  [ -n "$skip" ] && [ -d "$skip/$name" ] && continue
  [ -f "$out/$name/.done" ] && continue
  rm -rf "$out/$name"; mkdir -p "$out/$name"
  (cd "$out/$name" && jar xf "$f")
  for j in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && jar xf "$j")
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  touch "$out/$name/.done"
done
