#!/usr/bin/env bash
# Starts the local Parse backend (parse-server on PostgreSQL, http://localhost:1337/parse) if it is not
# running, and sets the ParseConfig the app reads. Safe to run again. Run as root (it starts PostgreSQL).
set -euo pipefail
cd "$(dirname "$0")"
url=http://localhost:1337/parse
app_id=$(node -p 'require("./config.json").appId')
master_key=$(node -p 'require("./config.json").masterKey')

[ -x node_modules/.bin/parse-server ] || npm ci --no-audit --no-fund

if ! curl -fs "$url/health" >/dev/null; then
  command -v pg_ctlcluster >/dev/null || { apt-get update && apt-get install -y postgresql; }
  read -r ver cluster _ status _ < <(pg_lsclusters -h | head -1)
  [ "$status" = online ] || pg_ctlcluster "$ver" "$cluster" start || service postgresql start
  for _ in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
  psql_pg() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -tAc "$1"; }
  [ -n "$(psql_pg "SELECT 1 FROM pg_roles WHERE rolname = 'telnenor'")" ] ||
    psql_pg "CREATE ROLE telnenor LOGIN PASSWORD 'telnenor'"
  [ -n "$(psql_pg "SELECT 1 FROM pg_database WHERE datname = 'telnenor'")" ] ||
    psql_pg "CREATE DATABASE telnenor OWNER telnenor"

  setsid nohup node_modules/.bin/parse-server config.json >>parse-server.log 2>&1 </dev/null &
  for _ in $(seq 60); do curl -fs "$url/health" >/dev/null && break; sleep 1; done
  curl -fs "$url/health" >/dev/null || { tail -20 parse-server.log; exit 1; }
fi

curl -fsS -X PUT "$url/config" -H "X-Parse-Application-Id: $app_id" -H "X-Parse-Master-Key: $master_key" \
  -H 'Content-Type: application/json' --data @config-params.json >/dev/null
echo "Parse backend up at $url (log: $PWD/parse-server.log)"
