#!/usr/bin/env bash
# Starts the app under Robolectric and walks the given steps: ./start.sh scorer|tv [step ...]
# Steps: click:<view id name>  type:<view id name>=<text>  back  wait:<seconds>  scorer|tv (launch again)
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.excludeTypes=aar >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/cp.txt)" Start "$@"
