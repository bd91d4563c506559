#!/usr/bin/env python3
"""Writes src/main/assets/xuanyou.dat, the image pack that ImageLoader/PackFile read.

Every name in tools/pack_names.txt (one a line; an empty line is the empty name that
MainView loads for its splash) gets the same blank placeholder PNG: a 64x40 grey frame, large
enough for every Button drawn from it to be tapped, and visible where the art would stand. Lines starting with '#' are comments;
'base_1..N.ext' expands to the frames FrameAnimation loads.

Layout: magic 1346652500 at byte 0, file count at byte 36, index offset at byte 40 (all
little-endian ints); each index entry is a length byte, the name, then the data's length and
offset as little-endian ints.
"""
import os, re, struct, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, "..", "src", "main", "assets", "xuanyou.dat")


def blank_png(width, height):
    edge, inside = b"\xc0\xc0\xc0\xff", b"\x80\x80\x80\x40"
    rows = []
    for y in range(height):
        if y in (0, height - 1):
            rows.append(b"\x00" + edge * width)
        else:
            rows.append(b"\x00" + edge + inside * (width - 2) + edge)
    raw = b"".join(rows)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def names():
    result = []
    with open(os.path.join(HERE, "pack_names.txt"), encoding="utf-8") as f:
        for line in f.read().split("\n")[:-1]:
            if line.startswith("#"):
                continue
            frames = re.fullmatch(r"(\w+)_1\.\.(\d+)\.(\w+)", line)
            if frames:
                base, count, ext = frames.group(1), int(frames.group(2)), frames.group(3)
                result += ["%s_%d.%s" % (base, i, ext) for i in range(1, count + 1)]
            else:
                result.append(line)
    return sorted(set(result))


def main():
    entries = names()
    png = blank_png(64, 40)
    index = b""
    index_size = sum(1 + len(n.encode()) + 8 for n in entries)
    data_offset = 44 + index_size
    for name in entries:
        encoded = name.encode()
        index += bytes([len(encoded)]) + encoded + struct.pack("<ii", len(png), data_offset)
    header = struct.pack("<i", 1346652500) + b"\x00" * 32 + struct.pack("<ii", len(entries), 44)
    with open(OUT, "wb") as f:
        f.write(header + index + png)
    print("%d names -> %s" % (len(entries), os.path.normpath(OUT)))


if __name__ == "__main__":
    main()
