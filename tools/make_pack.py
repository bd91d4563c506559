#!/usr/bin/python3
"""Writes src/main/assets/xuanyou.dat, the image pack that ImageLoader/PackFile read, and the digits
in src/main/res/drawable that DigitSprites reads.

Every line of tools/pack_names.txt names one image the code loads, with the size it is drawn at, a
fill colour and, for a button or a picture of text, its word: each image is one solid shape of that
colour (see the file's head for the options). The empty name ("") is the one MainView loads for its
splash; 'base_1..N.ext' expands to the frames FrameAnimation loads; 'drawable/NAME' is written to
res/drawable instead of the pack.

Needs Pillow and the WenQuanYi Micro Hei font (Debian: apt-get install python3-pil
fonts-wqy-microhei; run it with /usr/bin/python3).

Layout: magic 1346652500 at byte 0, file count at byte 36, index offset at byte 40 (all
little-endian ints); each index entry is a length byte, the name, then the data's length and
offset as little-endian ints.
"""
import io, os, re, struct

from PIL import Image, ImageDraw, ImageFont

HERE = os.path.dirname(os.path.abspath(__file__))
MAIN = os.path.join(HERE, "..", "src", "main")
OUT = os.path.join(MAIN, "assets", "xuanyou.dat")
FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"


def colour(text, factor=1.0):
    rgba = [int(text[i:i + 2], 16) for i in range(1, len(text), 2)] + [255]
    return tuple(min(255, int(c * factor)) for c in rgba[:3]) + (rgba[3],)


def ink(fill):
    light = 0.299 * fill[0] + 0.587 * fill[1] + 0.114 * fill[2]
    return (30, 20, 10, 255) if light > 140 else (255, 255, 255, 255)


def fitted(word, width, height, vertical):
    """The largest font whose word fits the box, across or stacked down."""
    size = int(height * 0.6) if not vertical else int(width * 0.85)
    while size > 6:
        font = ImageFont.truetype(FONT, size)
        if vertical:
            if len(word) * size <= height * 0.9:
                return font
        else:
            left, top, right, bottom = ImageDraw.Draw(Image.new("L", (1, 1))).multiline_textbbox((0, 0), word, font=font)
            if right - left <= width * 0.88 and bottom - top <= height * 0.8:
                return font
        size -= 1
    return ImageFont.truetype(FONT, 6)


def write_word(draw, word, box, fill):
    x, y, w, h = box
    vertical = h >= 1.6 * w and len(word) > 1 and not word.isascii()
    font = fitted(word, w, h, vertical)
    if vertical:
        step = font.size
        top = y + (h - step * len(word)) / 2
        for i, ch in enumerate(word):
            draw.text((x + w / 2, top + step * i + step / 2), ch, font=font, fill=ink(fill), anchor="mm")
    else:
        draw.multiline_text((x + w / 2, y + h / 2), word, font=font, fill=ink(fill), anchor="mm", align="center")


def card(width, height, fill, word):
    """A card: a white face with a dark edge and its rank and suit in the corner that stays in view."""
    image = Image.new("RGBA", (width, height), (0, 0, 0, 0))
    draw = ImageDraw.Draw(image)
    draw.rounded_rectangle((0, 0, width - 1, height - 1), radius=8, fill=fill, outline=(60, 60, 60, 255), width=2)
    red = (200, 30, 30, 255)
    black = (20, 20, 20, 255)
    if not word:
        return image
    if word in ("小王", "大王"):
        font = ImageFont.truetype(FONT, 26)
        for i, ch in enumerate(word):
            draw.text((20, 22 + 28 * i), ch, font=font, fill=red if word == "大王" else black, anchor="mm")
    else:
        rank, suit = word[:-1], word[-1]
        tint = red if suit in "♦♥" else black
        font = ImageFont.truetype(FONT, 26 if len(rank) == 1 else 22)
        draw.text((19, 20), rank, font=font, fill=tint, anchor="mm")
        draw.text((19, 46), suit, font=ImageFont.truetype(FONT, 24), fill=tint, anchor="mm")
        draw.text((width / 2 + 8, height / 2 + 18), suit, font=ImageFont.truetype(FONT, 44), fill=tint, anchor="mm")
    return image


def shape(width, height, fill, options, word):
    if "card" in options:
        return card(width, height, fill, word)
    image = Image.new("RGBA", (width, height), (0, 0, 0, 0))
    draw = ImageDraw.Draw(image)
    box = (0, 0, width, height)
    for option in options:
        if option.startswith("at="):
            box = tuple(int(v) for v in option[3:].split(","))
    x, y, w, h = box
    radius = min(w, h) // 6 if 12 <= min(w, h) and w < 800 else 0  # screen-wide backgrounds and bars stay square
    if "ring" in options:
        edge = max(4, min(w, h) // 24)
        draw.rounded_rectangle((x, y, x + w - 1, y + h - 1), radius=radius, outline=fill, width=edge)
    elif radius:
        draw.rounded_rectangle((x, y, x + w - 1, y + h - 1), radius=radius, fill=fill)
    else:
        draw.rectangle((x, y, x + w - 1, y + h - 1), fill=fill)
    if word:
        write_word(draw, word, (x, y, w, h * 2 // 5) if "top" in options else box, fill)
    return image


def entries():
    """(name, image) for every line of pack_names.txt."""
    result = []
    with open(os.path.join(HERE, "pack_names.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if not line or line.startswith("#"):
                continue
            spec, _, word = line.partition("|")
            name, size, fill, *options = spec.split()
            word = word.strip().replace("\\n", "\n")
            width, height = (int(v) for v in size.split("x"))
            name = "" if name == '""' else name
            frames = re.fullmatch(r"(\w+)_1\.\.(\d+)\.(\w+)", name)
            if frames:
                base, count, ext = frames.group(1), int(frames.group(2)), frames.group(3)
                for i in range(1, count + 1):
                    lighter = colour(fill, 0.8 + 0.4 * (i - 1) / max(1, count - 1))
                    result.append(("%s_%d.%s" % (base, i, ext), shape(width, height, lighter, options, word)))
            else:
                result.append((name, shape(width, height, colour(fill), options, word)))
    return result


def png(image):
    data = io.BytesIO()
    image.save(data, "PNG", optimize=True)
    return data.getvalue()


def main():
    packed = []
    for name, image in entries():
        if name.startswith("drawable/"):
            image.save(os.path.join(MAIN, "res", name), "PNG", optimize=True)
        else:
            packed.append((name, png(image)))
    packed.sort()
    index = b""
    data = b""
    data_offset = 44 + sum(1 + len(n.encode()) + 8 for n, _ in packed)
    for name, content in packed:
        encoded = name.encode()
        index += bytes([len(encoded)]) + encoded + struct.pack("<ii", len(content), data_offset + len(data))
        data += content
    header = struct.pack("<i", 1346652500) + b"\x00" * 32 + struct.pack("<ii", len(packed), 44)
    with open(OUT, "wb") as f:
        f.write(header + index + data)
    print("%d names -> %s" % (len(packed), os.path.normpath(OUT)))


if __name__ == "__main__":
    main()
