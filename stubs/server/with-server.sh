#!/usr/bin/env bash
# Stand-in services for a command: runs CMD with the stand-in backend (server.py: HTTPS 443, HTTP 80,
# SMTP 25 on 127.0.0.1) up, stops it afterwards and exits with CMD's exit code.
# Usage: bash stubs/server/with-server.sh CMD [ARGS...]
# When port 443 already answers (a server another run started), CMD uses that one; a run that started
# the server waits for such guest runs to end before it stops it.
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
run="$here/.run"
mkdir -p "$run"
mark="$run/guest.$$"
touch "$mark"
pid=""
up() { python3 -c 'import socket,sys; s=socket.socket(); s.settimeout(1); sys.exit(s.connect_ex(("127.0.0.1", 443)))'; }

finish() {
  rm -f "$mark"
  [ -n "$pid" ] || return
  while :; do  # wait for guest runs that are still alive
    alive=""
    for g in "$run"/guest.*; do
      [ -e "$g" ] || continue
      if kill -0 "${g##*.}" 2>/dev/null; then alive=1; else rm -f "$g"; fi
    done
    [ -z "$alive" ] && break
    sleep 1
  done
  kill "$pid" 2>/dev/null
  wait "$pid" 2>/dev/null
}
trap finish EXIT

if ! up; then
  python3 "$here/server.py" >>"$run/server.log" 2>&1 &
  pid=$!
  for _ in $(seq 200); do
    up && break
    if ! kill -0 "$pid" 2>/dev/null; then  # lost the ports to a server started at the same time?
      pid=""
      sleep 1
      up && break
      echo "stand-in server did not start; see $run/server.log" >&2
      exit 1
    fi
    sleep 0.1
  done
  up || { echo "stand-in server did not answer on 127.0.0.1:443; see $run/server.log" >&2; exit 1; }
fi

"$@"
exit $?
