#!/usr/bin/env python3
"""Writes a small solid-colour PNG placeholder: placeholder.py OUT.png WIDTH HEIGHT RRGGBB[AA]"""
import struct, sys, zlib

out, w, h, colour = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4]
rgba = bytes.fromhex(colour if len(colour) == 8 else colour + "ff")
raw = b"".join(b"\x00" + rgba * w for _ in range(h))
chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
with open(out, "wb") as f:
    f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))
