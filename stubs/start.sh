#!/usr/bin/env bash
# Starts the tracking server's stand-in (TrackerServer.java) in the background, unless it already
# answers on 127.0.0.1:443, and waits until it does.
set -eu
cd "$(dirname "$0")"
up() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
if ! up; then
  mkdir -p run
  nohup java TrackerServer.java > run/server.log 2>&1 &
  for _ in $(seq 120); do up && exit 0; sleep 0.5; done
  cat run/server.log; exit 1
fi
