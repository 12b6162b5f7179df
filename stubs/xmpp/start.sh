#!/usr/bin/env bash
# Starts Debian's prosody as the app's XMPP chat server (which can't be had here), configured from
# stubs/xmpp/prosody.cfg.lua: the domain of the login config's xmppServer (stubs/server/data.json) with
# its muc. component, an account for each userId of the data file with the password the client uses
# (userId@domain), and TLS with a certificate made on this machine, which is added to the JVM's trust
# store (the app's Smack configuration trusts the platform's certificate authorities). prosody runs as
# a user process on 127.0.0.1 with its config, data and log in $PWR_XMPP_DIR (default /tmp/pwr-xmpp).
# Idempotent: a running server is kept; missing accounts are added.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
DATA="$HERE/../server/data.json"
DIR="${PWR_XMPP_DIR:-/tmp/pwr-xmpp}"
PORT=5222 # PwrXmppClient's port
DOMAIN="$(grep -o '"xmppServer": *{[^}]*}' "$DATA" | grep -o '"domain": *"[^"]*"' | sed 's/.*"\([^"]*\)"$/\1/')"
[ -n "$DOMAIN" ] || { echo "no xmppServer domain in $DATA" >&2; exit 1; }

if ! command -v prosody >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq prosody openssl
    # the package may start its system service on the same port: this script runs its own
    service prosody stop >/dev/null 2>&1 || true
fi

mkdir -p "$DIR/data"
exec 9>"$DIR/lock"
flock 9

CFG="$DIR/prosody.cfg.lua"
sed -e "s|@DIR@|$DIR|g" -e "s|@DOMAIN@|$DOMAIN|g" -e "s|@PORT@|$PORT|g" "$HERE/prosody.cfg.lua" > "$CFG.new"
if ! cmp -s "$CFG.new" "$CFG"; then
    mv "$CFG.new" "$CFG"
    CHANGED=1
else
    rm "$CFG.new"
fi

if [ ! -s "$DIR/cert.pem" ] || ! openssl x509 -in "$DIR/cert.pem" -noout -ext subjectAltName 2>/dev/null | grep -q "DNS:$DOMAIN"; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -keyout "$DIR/key.pem" -out "$DIR/cert.pem" \
        -subj "/CN=$DOMAIN" -addext "subjectAltName=DNS:$DOMAIN,DNS:muc.$DOMAIN" 2>/dev/null
    CHANGED=1
fi

# the JVM's trust store holds the certificate (replaced when it was made anew)
KEYTOOL="$(command -v keytool || echo "$(dirname "$(readlink -f "$(command -v java)")")/keytool")"
FINGER="$(openssl x509 -in "$DIR/cert.pem" -noout -fingerprint -sha256 | sed 's/.*=//')"
if ! "$KEYTOOL" -list -cacerts -storepass changeit -alias pwr-xmpp 2>/dev/null | grep -qi "$FINGER"; then
    "$KEYTOOL" -delete -cacerts -storepass changeit -alias pwr-xmpp >/dev/null 2>&1 || true
    "$KEYTOOL" -importcert -cacerts -storepass changeit -noprompt -alias pwr-xmpp -file "$DIR/cert.pem" >/dev/null 2>&1
fi

# accounts: userId / userId@domain
ACCOUNTS="$DIR/data/$(echo "$DOMAIN" | sed 's/\./%2e/g;s/-/%2d/g')/accounts"
for user in $(grep -o '"userId": *"[^"]*"' "$DATA" | sed 's/.*"\([^"]*\)"$/\1/' | sort -u); do
    if [ ! -f "$ACCOUNTS/$(echo "$user" | tr 'A-Z' 'a-z').dat" ]; then
        prosodyctl --config "$CFG" register "$user" "$DOMAIN" "$user@$DOMAIN" >/dev/null
    fi
done

running() {
    [ -f "$DIR/prosody.pid" ] && kill -0 "$(cat "$DIR/prosody.pid")" 2>/dev/null
}
if running && [ -n "${CHANGED:-}" ]; then
    kill "$(cat "$DIR/prosody.pid")"
    for _ in $(seq 50); do running || break; sleep 0.1; done
fi
if ! running; then
    prosody --config "$CFG" -D </dev/null >/dev/null 2>&1 9>&-
fi
for _ in $(seq 100); do
    if (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then
        echo "prosody for $DOMAIN on 127.0.0.1:$PORT ($DIR)"
        exit 0
    fi
    sleep 0.1
done
echo "prosody did not start; see $DIR/prosody.err" >&2
exit 1
