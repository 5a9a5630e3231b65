#!/usr/bin/env python3
"""Stand-in for the launcher's server (api.php), which can't be had here; Python 3 standard library only.

Serves GET /api.php?action=... on 127.0.0.1 from launcher_data.json beside it:
  get_launcher_config  the data file's launcher config
  check_device         licence check: always refuses (status "blocked", a message, the plans), never "active"
  generate_pix         billing stand-in: opens a pending payment for a plan of the data file, "error" for others
  check_payment        billing stand-in: always unpaid ("pending")
Usage: python3 stubs/launcher_server.py [port]   (default 8080)
"""
import json
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

DATA = json.loads((Path(__file__).parent / "launcher_data.json").read_text(encoding="utf-8"))


def answer(query):
    action = query.get("action")
    if action == "get_launcher_config":
        return DATA["launcher"]
    if action == "check_device":
        return {"status": "blocked", "message": "Dispositivo n\u00e3o ativado. Escolha um plano.",
                "device_id": query.get("device_id"), "plans": DATA["plans"]}
    if action == "generate_pix":
        plan = next((p for p in DATA["plans"] if str(p["id"]) == query.get("plan_id")), None)
        if plan is None:
            return {"status": "error", "message": "Plano n\u00e3o encontrado."}
        payment_id = uuid.uuid4().hex[:12]
        return {"status": "success", "payment_id": payment_id, "amount": plan["price"],
                "qr_code": f"PIX:payment={payment_id};amount={plan['price']:.2f}"}
    if action == "check_payment":
        return {"status": "pending", "message": "Pagamento ainda n\u00e3o confirmado."}
    return {"status": "error", "message": "A\u00e7\u00e3o desconhecida."}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/api.php":
            self.send_error(404)
            return
        body = json.dumps(answer({k: v[0] for k, v in parse_qs(url.query).items()})).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"launcher server stand-in on http://127.0.0.1:{port}/api.php", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
