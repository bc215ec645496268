% poly(r): the coefficients, highest power first, of the polynomial whose roots are the elements
% of r, the leading one 1: the product of the factors (x-r(k)) (poly([1 2]) is [1 -3 2]).
function p=poly(r)
  p=1;
  for k=1:numel(r)
    p=conv(p,[1 -r(k)]);
  end
end
