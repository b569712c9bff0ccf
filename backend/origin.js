// Local HLS origin for runs: serves backend/origin/ on http://localhost:8089/ (the stream URLs and pages in
// config-params.json). Each show's video.m3u8 / audio.m3u8 is a master playlist naming one live variant
// playlist, whose segments are MPEG-TS null packets made here (a player stand-in decodes nothing).
const http = require('http');
const fs = require('fs');
const path = require('path');

const root = path.join(__dirname, 'origin');
const types = { '.m3u8': 'application/vnd.apple.mpegurl', '.html': 'text/html' };

function segment(packets) {
  const buf = Buffer.alloc(188 * packets, 0xff);
  for (let i = 0; i < packets; i++) buf.set([0x47, 0x1f, 0xff, 0x10], i * 188);
  return buf;
}

// Every answer has its Content-Length, as a CDN sends it, so a proxy can count the bytes.
function send(res, status, type, body) {
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': body.length });
  res.end(body);
}

http.createServer((req, res) => {
  const url = decodeURIComponent(req.url.split('?')[0]);
  if (url.endsWith('.ts')) return send(res, 200, 'video/mp2t', segment(100));
  const file = path.join(root, path.normalize(url).replace(/^(\.\.[/\\])+/, ''));
  // One live variant playlist serves every show and stream.
  const served = /\/(video|audio)\/live\.m3u8$/.test(url) ? path.join(root, 'live.m3u8') : file;
  fs.readFile(served, (err, data) => {
    if (err) return send(res, 404, 'text/plain', Buffer.alloc(0));
    send(res, 200, types[path.extname(served)] || 'application/octet-stream', data);
  });
}).listen(8089, '127.0.0.1');
