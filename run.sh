#!/bin/sh
# Builds the game and starts it in MicroEmulator's window, with the score server stand-in.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
PORT="${SCORE_PORT:-8089}"
java -cp "$CP" rdscore.ScoreServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -Dmms.outbox=target/mms-outbox -cp "$CP" \
	org.microemu.app.Main --usesystemclassloader --resizableDevice 240 320 --quit unnamed.MainEngine
