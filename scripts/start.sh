#!/bin/bash
# The start command: builds, then runs the app in Robolectric through the given steps
# (see src/test/java/com/wellevo/bralazo/StartApp.java for the steps).
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.cp -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 --add-opens=java.base/java.io=ALL-UNNAMED -Djava.library.path=target/native \
  -cp "target/test-classes:target/classes:$(cat target/test.cp)" com.wellevo.bralazo.StartApp "$@"
