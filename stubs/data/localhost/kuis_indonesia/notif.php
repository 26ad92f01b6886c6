{"list_data":[{"pesan":"Gempa M5.4 mengguncang Kolaka"},{"pesan":"Gempa M4.2 dirasakan di Garut"}]}
