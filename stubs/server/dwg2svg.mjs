// DWG to SVG for ConversionServer.java: node dwg2svg.mjs IN.dwg OUT.svg
// (@mlightcad/libredwg-web, pinned in package.json; `npm ci` in this folder installs it).
import { readFileSync, writeFileSync } from 'node:fs';
import { fileURLToPath } from 'node:url';
import { Dwg_File_Type, LibreDwg } from '@mlightcad/libredwg-web';

const [input, output] = process.argv.slice(2);
const lib = await LibreDwg.create(fileURLToPath(new URL('node_modules/@mlightcad/libredwg-web/wasm', import.meta.url)));
const dwg = lib.dwg_read_data(readFileSync(input), Dwg_File_Type.DWG);
if (dwg == null) {
  throw new Error(`cannot read ${input} as DWG`);
}
const db = lib.convert(dwg);
lib.dwg_free(dwg);
let svg = lib.dwg_to_svg(db);
// The SVG fills "100%" of nothing (a near-empty page in LibreOffice): give it a page, the viewBox with a 5% margin
// scaled to fit A4 (297 by 210 mm, either way round).
const [x, y, w, h] = svg.match(/viewBox="([^"]*)"/)[1].trim().split(/[\s,]+/).map(Number);
const m = Math.max(w, h) * 0.05 || 1;
const scale = Math.min(297 / Math.max(w + 2 * m, h + 2 * m), 210 / Math.min(w + 2 * m, h + 2 * m));
svg = svg.replace(/viewBox="[^"]*"/, `viewBox="${x - m} ${y - m} ${w + 2 * m} ${h + 2 * m}"`)
  .replace('width="100%" height="100%"',
    `width="${((w + 2 * m) * scale).toFixed(2)}mm" height="${((h + 2 * m) * scale).toFixed(2)}mm"`)
  // AutoCAD's colour 7 comes out white; plots draw it black, as on paper.
  .replaceAll('rgb(255,255,255)', 'rgb(0,0,0)');
writeFileSync(output, svg);
