-- Configuration of Debian's prosody as the app's XMPP chat server (the server the app's login config
-- names; it can't be had here). stubs/xmpp/start.sh fills in @DIR@ (its own config, data, log and
-- certificate folder), @DOMAIN@ (the xmppServer domain of stubs/server/data.json) and @PORT@ (the
-- client's port), and starts prosody as a user process on the loopback address.

run_as_root = true
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
log = { info = "@DIR@/prosody.log"; error = "@DIR@/prosody.err" }

interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
c2s_require_encryption = true  -- the client asks for TLS (SecurityMode.required)
authentication = "internal_hashed"

modules_enabled = {
    "disco"; "roster"; "saslauth"; "tls"; "ping"; "offline"; "private"; "vcard"; "posix";
}
modules_disabled = { "s2s" }

certificates = "@DIR@"
ssl = { certificate = "@DIR@/cert.pem"; key = "@DIR@/key.pem" }

VirtualHost "@DOMAIN@"

-- group chats: the client addresses rooms as roomId@muc.<domain>
Component "muc.@DOMAIN@" "muc"
    -- rooms show members to members: the group settings list them for every member
    muc_room_default_public_jids = true
