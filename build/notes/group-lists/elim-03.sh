#!/bin/bash
# elimination: which not-yet-listed part-03 files compile in the shared build now
cd /work/main/src/main/java
(for d in $(cat /tmp/try-03.list); do find $d -type f \( -name "*.java" -o -name "*.kt" \); done; find com/vimeo app/core/cards app/cache/paging/SearchRequestBuilder.java com/symerex/client/connect/core/dependency/RestConnectorModule.java app/shared app/util/ThreadPools.java app/util/NtpClient.java app/util/ValueHolder.kt app/util/CsvExtensions.kt -type f) | sort -u | grep -v "^com/symerex/platform/identity" > /tmp/t03/cand.txt
python3 - <<'P'
import os
listed=[l.split('#')[0].strip() for l in open('/work/main/build/sources/03-rest-data.list')]
listed=[l for l in listed if l]
cand=[l.strip() for l in open('/tmp/t03/cand.txt') if l.strip()]
def covered(f): return any(f==l or (l.endswith('/') and f.startswith(l)) for l in listed)
open('/tmp/t03/cand2.txt','w').write('\n'.join(f for f in cand if not covered(f))+'\n')
P
cd /work/main
for i in $(seq 1 12); do cp /tmp/t03/cand2.txt /tmp/t03/x.list; mvn -o -B -q -Dbuild.dir=/tmp/build-03 -Dextra.list=/tmp/t03/x.list compile > /tmp/t03/it.txt 2>&1; bad=$(grep -oE "src-included/[^:]+\.(java|kt)" /tmp/t03/it.txt | sed 's/src-included\///' | sort -u); n=$(echo "$bad" | grep -c .); [ $n -eq 0 ] && break; grep -vxFf <(echo "$bad") /tmp/t03/cand2.txt > /tmp/t03/c3; mv /tmp/t03/c3 /tmp/t03/cand2.txt; done
echo "errors: $(grep -c ERROR /tmp/t03/it.txt); newly compiling: $(grep -c . /tmp/t03/cand2.txt)"; cat /tmp/t03/cand2.txt
