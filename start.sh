#!/usr/bin/env bash
# Starts the app under Robolectric as a device would (see AppLauncher), with the translation
# stand-in (stubs/java/translationstub) listening on this machine. Prints the screen now showing.
set -e
cd "$(dirname "$0")"
PORT="${TRANSLATE_PORT:-8089}"
mvn -q -B -Dstyle.color=never -DskipTests test-compile
java -cp target/classes translationstub.TranslationServer "$PORT" > /dev/null &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -q -B -Dstyle.color=never test -Dtranslate.port="$PORT" -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
    | grep -v '^\[Robolectric\] WARN'
