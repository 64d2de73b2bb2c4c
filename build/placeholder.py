#!/usr/bin/env python3
"""Missing art: writes one small solid PNG per name (res/<folder>/<name>.png), its colour taken from the name,
so that different pictures and a control's states look apart. Usage: placeholder.py <res folder> name..."""
import hashlib, os, struct, sys, zlib

def png(path, rgb, size=48):
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

folder = sys.argv[1]
os.makedirs(folder, exist_ok=True)
for name in sys.argv[2:]:
    out = os.path.join(folder, name + '.png')
    if os.path.exists(out) or os.path.exists(os.path.join(folder, name + '.xml')):
        continue
    h = hashlib.md5(name.encode()).digest()
    png(out, (40 + h[0] % 180, 40 + h[1] % 180, 40 + h[2] % 180))
