// Stand-in for the app's servers, which can't be had here: the ad-key and app-list server
// (port 443) and the chat, friends, call history and sign-up API with its socket.io (port 9002).
// It loads data.json at start and answers from it; sign-ups and online profiles are kept in memory.
const fs = require('fs');
const https = require('https');
const path = require('path');
const { Server } = require('socket.io');

const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const tls = { pfx: fs.readFileSync(path.join(__dirname, 'cert.p12')), passphrase: 'changeit' };
const online = new Set();

const profile = (id) => db.profiles.find((p) => p.profileid === Number(id)) || {};
const byNewest = (key) => (a, b) => (a[key] < b[key] ? 1 : a[key] > b[key] ? -1 : 0);

function chatHistory(id) {
  id = Number(id);
  return db.chatrooms
    .filter((room) => room.roomcreatorprofileid === id || room.roomjoinprofileid === id)
    .map((room) => {
      const other = profile(room.roomcreatorprofileid === id ? room.roomjoinprofileid : room.roomcreatorprofileid);
      const messages = db.messages.filter((m) => m.chatroomid === room.chatroomid);
      const last = messages.sort(byNewest('datetime'))[0] || {};
      return {
        ...room,
        chatmessage: last.message || '',
        chatdatetime: last.datetime || '',
        name: other.name,
        nickname: other.nickname,
        profilepic: other.profilepic,
        unread: messages.filter((m) => m.fromprofileid !== id && !m.read).length,
      };
    })
    .sort(byNewest('chatdatetime'));
}

function friends(id, limit, offset) {
  id = Number(id);
  return db.follows
    .filter((f) => f.sprofileid === id || f.rprofileid === id)
    .map((f) => ({ ...profile(f.sprofileid === id ? f.rprofileid : f.sprofileid), ...f }))
    .slice(Number(offset) || 0, (Number(offset) || 0) + (Number(limit) || 0));
}

function callHistory(id) {
  id = Number(id);
  return db.calls
    .filter((c) => c.callerprofileid === id || c.receiverprofileid === id)
    .sort(byNewest('calldatetime'))
    .map((c) => {
      const other = profile(c.callerprofileid === id ? c.receiverprofileid : c.callerprofileid);
      return { callid: c.callid, name: other.name, nickname: other.nickname, calldatetime: c.calldatetime };
    });
}

function addProfile(p) {
  const profileid = Math.max(0, ...db.profiles.map((x) => x.profileid)) + 1;
  db.profiles.push({ profileid, deviceid: p.deviceid, usertype: p.usertype, name: p.name, gender: p.gender,
    email: p.email, profilepic: p.profilepic, status: '1', vipstatus: '0', totalStar: '0' });
  console.log(`profile ${profileid} signed up: ${p.name}`);
  return { success: true, profileid };
}

const routes = {
  '/api_ad_key_data.php': (b) => ({ data: db.adkeys[b.keyid] || [] }),
  '/admin/api_appdetail.php': () => ({ appdetailData: db.apps }),
  '/call/GetAllChatHistory': (b) => ({ success: true, data: chatHistory(b.profileid) }),
  '/follower/GetFriends': (b) => ({ success: true, data: friends(b.profileid, b.limit, b.offset) }),
  '/call/GetAllVideoCallHistory': (b) =>
    b.profileid ? { success: true, data: callHistory(b.profileid) } : { success: false, message: 'profileid is required' },
  '/user/AddProfile': addProfile,
};

function handle(req, res) {
  const route = routes[req.url.split('?')[0]];
  if (req.method !== 'POST' || !route) {
    res.writeHead(404).end();
    return;
  }
  let text = '';
  req.on('data', (chunk) => (text += chunk));
  req.on('end', () => {
    let body = {};
    try {
      body = (req.headers['content-type'] || '').includes('json')
        ? JSON.parse(text || '{}')
        : Object.fromEntries(new URLSearchParams(text));
    } catch (e) {
      res.writeHead(400).end();
      return;
    }
    res.writeHead(200, { 'Content-Type': 'application/json' }).end(JSON.stringify(route(body)));
  });
}

const api = https.createServer(tls, handle);
// allowEIO3: the app's socket.io client speaks the older Engine.IO protocol 3
new Server(api, { allowEIO3: true }).on('connection', (socket) => {
  socket.on('connected', (data) => {
    online.add(data.username);
    console.log(`profile ${data.username} connected; online: ${[...online].join(', ')}`);
  });
});
api.listen(9002, '127.0.0.1');
https.createServer(tls, handle).listen(443, '127.0.0.1');
console.log('stand-in server listening on 127.0.0.1:9002 and 127.0.0.1:443');
