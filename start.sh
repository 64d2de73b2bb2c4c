#!/usr/bin/env bash
# The start: builds, then runs stubs/server on loopback and the app under Robolectric from its launcher (StartApp).
# Steps (optional): click <id> [n] | clicktext <text> [n] | type <id> <text> | sms <id> <phone> | search|swipe|scroll|pull <id> |
#   turn <id> [n] | rate <id> <stars> | pick <file>[,<file>] | push <json> | wechat <code> |
#   peer <room id> | wait <ms> | back | open <activity class> [key=value...]   (see the README)
# Example: bash start.sh click tv_sure wait 6000
set -euo pipefail
cd "$(dirname "$0")"
B="${BUILD_DIR:-target}"
mvn -q -B -Dbuild.dir="$B" test-compile dependency:build-classpath -Dmdep.outputFile="$B/test-cp.txt" -Dmdep.includeScope=test
java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dusm.server="${USM_SERVER:-http://127.0.0.1:8686}" \
  -Dusm.wx.server="${USM_SERVER:-http://127.0.0.1:8686}" -Dusm.chat.port="${USM_CHAT_PORT:-8888}" ${START_LOCATION:+-Dstart.location=$START_LOCATION} \
  -Dstart.out="$B/start" -Dstart.steps="$*" -cp "$B/test-classes:$B/classes:$(cat "$B/test-cp.txt")" \
  org.junit.runner.JUnitCore start.StartApp
